package com.nordavia.moneysaver;

import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterates over the calendar days from a first date to a last date, both included: one Date per
 * day, at the first date's time of day. Nothing is given when the first day is after the last.
 */
public class DateIterator implements Iterator<Date> {

	private final Calendar current = Calendar.getInstance();
	private final Calendar end = Calendar.getInstance();

	public DateIterator(Date start, Date end) {
		this.current.setTime(start);
		this.end.setTime(end);
		// Only the day counts: the last day is reached whatever its time of day.
		this.end.set(Calendar.HOUR_OF_DAY, 23);
		this.end.set(Calendar.MINUTE, 59);
		this.end.set(Calendar.SECOND, 59);
		this.end.set(Calendar.MILLISECOND, 999);
	}

	public boolean hasNext() {
		return !current.after(end);
	}

	public Date next() {
		if (!hasNext()) {
			throw new NoSuchElementException();
		}
		Date result = current.getTime();
		current.add(Calendar.DATE, 1);
		return result;
	}
}
