package com.facebook;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Facebook SDK 3 session: Facebook's sign-in cannot be reached here. A session
 * opens on the account file named by the system property "facebook.account", a JSON object with
 * "profile" (id, name, gender, birthday, picture) and "friends" (id, name, picture.data.url);
 * without a readable file it stays closed.
 */
public class Session {
	private static Session activeSession;
	private JSONObject account;
	/**
	 * A random UUID stands in for the token, which Facebook issues at login in the real SDK.
	 */
	private final String accessToken = UUID.randomUUID().toString();

	private Session(JSONObject account) {
		this.account = account;
	}

	/** Opens the active session on the account file; a given user id must be the account's. */
	public static Session openActiveSession(String userId) {
		JSONObject account = null;
		String path = System.getProperty("facebook.account");
		try {
			if (path != null) {
				account = new JSONObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
				if (userId != null && !userId.equals(account.getJSONObject("profile").getString("id"))) {
					account = null;
				}
			}
		} catch (IOException | JSONException e) {
			account = null;
		}
		activeSession = new Session(account);
		return activeSession;
	}

	public static Session getActiveSession() {
		return activeSession;
	}

	public final boolean isOpened() {
		return account != null;
	}

	public final String getAccessToken() {
		return accessToken;
	}

	public final void closeAndClearTokenInformation() {
		account = null;
	}

	final JSONObject getAccount() {
		return account;
	}
}
