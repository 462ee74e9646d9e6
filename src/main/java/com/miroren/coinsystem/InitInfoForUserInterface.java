/*
 * Receives the three version numbers, the refreshed user and the message list that
 * CoinSystem.initInfoForUser parses from the server reply.
 */
package com.miroren.coinsystem;

import java.util.List;

public interface InitInfoForUserInterface {
	public abstract void doInitInfoForUser(int numberDataVersion, int coinSettingVersion, int columnistVersion, User user, List<String> messageList);
}
