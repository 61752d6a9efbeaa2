/*
 * Pairs the current car ferry with the next one for a pier and exposes both through getters only.
 * The static method asks the service for these capacities.
 */
package com.syratec.entity;

import android.app.Activity;

import com.syratec.ibbservice.IBBService;

public class ArabaliVapurKapasiteEntity {

	ArabaliVapurEntity ArabaliVapur;
	BirSonrakiArabaliVapurEntity BirSonrakiArabaliVapur;
	
	
	public static void arabaliVapurKapasiteleriniGetir(
			Activity calledFromActivity, int intentCallbackKey, int arabaliVapurIskeleId) {

		// A pier id of zero or below sends nothing at all, so with an id of 0 this method returns
		// without any service call.
		if (arabaliVapurIskeleId > 0) {

			IBBService s = new IBBService(calledFromActivity,
					intentCallbackKey);
			s.CallingServiceMethodWithCallback("ArabaliVapurKapasiteleriniGetir",IBBService.GetNewProperty("arabaliVapurIskeleId", arabaliVapurIskeleId));
		}

	}


	public ArabaliVapurEntity getArabaliVapur() {
		return ArabaliVapur;
	}


	public BirSonrakiArabaliVapurEntity getBirSonrakiArabaliVapur() {
		return BirSonrakiArabaliVapur;
	}
}
