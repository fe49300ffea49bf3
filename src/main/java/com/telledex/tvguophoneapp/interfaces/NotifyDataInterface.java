package com.telledex.tvguophoneapp.interfaces;

/**
 * Declares one callback taking a boxed Integer, so an implementer may receive null.
 */
public interface NotifyDataInterface {
	void notifyDataChanged(Integer data);
}
