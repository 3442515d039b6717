/*
 * Reads and writes pending reminder (MessageTip) rows and their archived MessageTipHistory copies
 * through the Hibernate session supplied by BaseHibernateDAO. Pending tips for a receiver and
 * system code are counted or listed by the filter tipSendCount 0. moveTipToHistory archives one
 * tip by copying it into a new history row and deleting the original. History rows with tipStatus
 * 0 are listed until clearHistoryOnlineTip sets them to 1. save, clearHistoryOnlineTip and
 * moveTipToHistory each begin and commit their own transaction, while the read methods do not.
 */
package com.drasario.dao.hibernate;

import com.welvitor.Constants;
import com.welvitor.dao.hibernate.BaseHibernateDAO;
import com.drasario.domain.MessageTip;
import com.drasario.domain.MessageTipHistory;

import java.util.List;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.Transaction;
import org.hibernate.criterion.Expression;
import org.hibernate.criterion.Order;

/**
 * 提醒 MessageTip .
 * 
 * @see com.drasario.domain.MessageTip
 */
public class MessageTipDAO extends BaseHibernateDAO<MessageTip>{

	private static final Log log = LogFactory.getLog(MessageTipDAO.class);

	// 重写父类的save方法
	@Override
	public void save(MessageTip transientInstance) {
		log.debug("saving MessageTip instance");
		try {
			Session session = this.getSession();

			// saveOrUpdate lets one method both insert a new tip and update one that already has
			// an identifier; the change commits in a transaction begun here.
			Transaction transaction = session.beginTransaction();
			session.saveOrUpdate(transientInstance);
			transaction.commit();
			log.debug("save successful");
		} catch (RuntimeException re) {
			log.error("save failed", re);
			re.printStackTrace();
			throw re;
		}
	}
	
	/**
	 * 清除即时通讯的历史提醒
	 * @param empId 员工编号
	 */
	public void clearHistoryOnlineTip(Integer empId){
		Session session = this.getSession();
		// Only rows still at tipStatus 0 for this receiver are set to 1, and only under the
		// contract system code taken from Constants, not a code from the caller.
		String hql = "update com.drasario.domain.MessageTipHistory as model set tipStatus=1 where model.tipStatus = 0 and model.tipRecieverId= ? and systemCode=? ";
		Transaction tx = session.beginTransaction();
		try {
			Query query = session.createQuery(hql);
			query.setInteger(0,empId);
			query.setString(1,Constants.SYSTEM_CONTRACT_ID.toString());
			query.executeUpdate();
			tx.commit();
		} catch (Exception ex) {
			ex.printStackTrace();
			// The bulk update is rolled back before the exception is passed on.
			tx.rollback();
			throw ex;
		}
	}
	
	public int hasMessageTip(Integer empId,String systemCode) {
		Session session = this.getSession();
		// Counts exactly the rows that findTipsBySelf lists for the same arguments: tips for this
		// receiver and system code with tipSendCount 0.
		String hql = "select count(*) from com.drasario.domain.MessageTip where  tipRecieverId=? and systemCode=?  and tipSendCount=0";
		int count = 0;
		try {
			Query query = session.createQuery(hql);
			query.setInteger(0, empId);
			query.setString(1,systemCode);
			// The count is read through Number, so the exact numeric type returned for count(*)
			// does not matter.
			count = ((java.lang.Number) query.uniqueResult()).intValue();
		} catch (Exception ex) {
			// Any failure is printed and swallowed, so the method then returns 0.
			ex.printStackTrace();
		}
		return count;
	}
	
	public List findTipsBySelf(Integer empId, String systemCode){
		return getSession().createCriteria("com.drasario.domain.MessageTip")
		        .add(Expression.eq("tipRecieverId",empId))
		        .add(Expression.eq("systemCode",systemCode))
		        .add(Expression.eq("tipSendCount", Integer.valueOf("0")))
		        .addOrder(Order.desc("tipCreateTime"))
		        .list();
	}


	@Override
	public void delete(MessageTip persistentInstance) {
		log.debug("deleting MessageTip instance");
		try {
			getSession().delete(persistentInstance);
			log.debug("delete successful");
		} catch (RuntimeException re) {
			log.error("delete failed", re);
			re.printStackTrace();
			throw re;
		}
	}

	@Override
	public MessageTip findById(java.lang.Integer id) {
		log.debug("getting MessageTip instance with id: " + id);
		try {
			return (MessageTip) getSession().get(
					"MessageTip", id);
		} catch (RuntimeException re) {
			log.error("get failed", re);
			throw re;
		}
	}


	public List findByProperty(String propertyName, Object value) {
		log.debug("finding MessageTip instance with property: "
				+ propertyName + ", value: " + value);
		try {
			// Only tips with tipStatus 0 are returned, newest first; propertyName goes into the
			// query text while value is bound as the parameter.
			String queryString = "from com.drasario.domain.MessageTip as model where model.tipStatus = 0 and model."+ propertyName + "= ? order by model.tipCreateTime desc";
			
			Query queryObject = getSession().createQuery(queryString);
			queryObject.setParameter(0, value);
			return queryObject.list();
		} catch (RuntimeException re) {
			log.error("find by property name failed", re);
			throw re;
		}
	}
	public void moveTipToHistory(MessageTip tip){
		Session session = this.getSession();
		Transaction transaction = session.beginTransaction();
		try{
		MessageTipHistory tiphistory = new MessageTipHistory();
		// Properties with matching names are copied from the tip into the new history object
		// before the tip is deleted, so the history row keeps the tip's values.
		BeanUtils.copyProperties(tiphistory,tip);
		session.delete(tip);
		session.save(tiphistory);
		transaction.commit();
		}catch(Exception e){
			e.printStackTrace();
			// The delete and the insert commit or roll back together; checked exceptions from the
			// copy are wrapped in RuntimeException.
			transaction.rollback();
			throw new RuntimeException(e);
		}
	}
	
	public List findHistoryTips(Integer empId, String systemCode) {
		// History rows stay in this list while tipStatus is 0, that is, until
		// clearHistoryOnlineTip marks them for the contract system code.
		String queryString = "from com.drasario.domain.MessageTipHistory as model where model.tipStatus = 0 and model.tipRecieverId= ? and model.systemCode=? order by model.tipCreateTime desc";
		Query queryObject = getSession().createQuery(queryString);
		queryObject.setParameter(0, empId);
		queryObject.setParameter(1, systemCode);
		return queryObject.list();
	}
}
