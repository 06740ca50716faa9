/*
 * Wraps one list of FriendShip entries named phonelist; it is null until set.
 */
package com.melnotia.financeapp.entities;

import java.io.Serializable;
import java.util.List;

public class FriendShipReponse implements Serializable{
	private List<FriendShip> phonelist;

	public List<FriendShip> getPhonelist() {
		return phonelist;
	}

	public void setPhonelist(List<FriendShip> phonelist) {
		this.phonelist = phonelist;
	}

}
