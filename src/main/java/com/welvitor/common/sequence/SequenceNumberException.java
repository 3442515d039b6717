/*
 * Checked exception declared by every ISequenceNumber method. Its constructors let callers attach
 * a message, a cause, both or neither.
 */
package com.welvitor.common.sequence;

public class SequenceNumberException extends Exception {
	private static final long serialVersionUID = 3549284883815391018L;

	public SequenceNumberException() {
		super();
	}

	public SequenceNumberException(String msg) {
		super(msg);
	}

	public SequenceNumberException(String msg, Throwable cause) {
		super(msg, cause);
	}

	public SequenceNumberException(Throwable cause) {
		super(cause);
	}
}
