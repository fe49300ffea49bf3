/*
 * Implements every reporting method of AbstractPingbackAdapter as a no-op, so installing it
 * through PlayerPingbackController.setPingbackImpl makes all these calls send nothing.
 */
package org.teldetix.video.statistic;

import android.os.Bundle;

import java.util.HashMap;

import org.velreren.basecore.card.model.Card;
import org.velreren.basecore.card.model.Page;

public class EmptyPingbackImpl extends AbstractPingbackAdapter {
	@Override
	public void sendLongyuanNewPingbackClick(Object obj, Bundle extAttr) {

    }

	@Override
	public void sendLongyuanNewPingbackExterEventClick(Object obj, final Bundle extAttr) {

    }
	
	@Override
	public void sendLongyuanNewPingbackCardShow(Card card, Bundle extAttr) {

    }
	
	@Override
	public void sendLongyuanNewPingbackPageShow(Page page, Bundle extAttr) {

    }

	/**
	 * Ignores both arguments, so even a null map is accepted here.
	 */
	@Override
	public void sendPingback(PingbackUrlType pingbackType, HashMap<String, String> paramMap) {

	}
}
