/*
 * Gives each thread its own Hibernate Session, taken from a SessionFactory built lazily from
 * hibernate.cfg.xml. getSession reuses the thread's session or opens a new one. closeSession,
 * which HibernateSessionFilter calls after each request, rolls back any active transaction and
 * closes the session.
 */
package com.welvitor.dao.hibernate;

import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.Transaction;
import org.hibernate.cfg.Configuration;

/**
 * 每个线程一个Session，SessionFactory由classpath上的hibernate.cfg.xml只建一次
 */
public class HibernateSessionFactory {

	private static final ThreadLocal<Session> threadLocal = new ThreadLocal<Session>();

	private static SessionFactory sessionFactory;

	private HibernateSessionFactory() {
	}

	/**
	 * The method is synchronized, so concurrent first calls build the factory only once.
	 */
	private static synchronized SessionFactory getSessionFactory() {
		if (sessionFactory == null) {
			sessionFactory = new Configuration().configure().buildSessionFactory();
		}
		return sessionFactory;
	}

	/**
	 * 取本线程的Session，没有或已关闭时新开一个
	 */
	public static Session getSession() throws HibernateException {
		Session session = threadLocal.get();
		if (session == null || !session.isOpen()) {
			session = getSessionFactory().openSession();
			threadLocal.set(session);
		}
		return session;
	}

	/**
	 * 回滚本线程未完成的事务并关闭Session（每个请求结束时调用）
	 */
	public static void closeSession() {
		Session session = threadLocal.get();
		// The thread-local is cleared before closing, so a later getSession on this thread opens a
		// fresh session even if close throws.
		threadLocal.remove();
		if (session == null || !session.isOpen()) {
			return;
		}
		try {
			Transaction tx = session.getTransaction();
			// An active transaction is rolled back rather than left open, so work that was not
			// explicitly committed is discarded.
			if (tx != null && tx.isActive()) {
				tx.rollback();
			}
		} catch (HibernateException e) {
			e.printStackTrace();
		} finally {
			try {
				session.close();
			} catch (HibernateException e) {
				e.printStackTrace();
			}
		}
	}
}
