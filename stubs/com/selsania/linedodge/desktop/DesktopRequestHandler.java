package com.selsania.linedodge.desktop;

import com.badlogic.gdx.Gdx;
import com.selsania.linedodge.IActivityRequestHandler;

/**
 * Stand-in for the platform layer on the desktop. Play Games sign-in and leaderboards, billing,
 * ads and the store's rating page are not rebuilt here: each call is only logged. Sign-in always
 * succeeds and the leaderboard keeps the best score it was sent; nothing is ever bought, so no
 * energy and no premium are granted.
 */
public class DesktopRequestHandler implements IActivityRequestHandler {

	private static final String TAG = "DesktopRequestHandler";

	private boolean signedIn = false;
	private int bestScore = 0;

	@Override
	public void startBuyEnergy(int amount) {
		Gdx.app.log(TAG, "startBuyEnergy(" + amount + "): no billing on the desktop, nothing bought");
	}

	@Override
	public void loginGPGS() {
		signedIn = true;
		Gdx.app.log(TAG, "loginGPGS: signed in");
	}

	@Override
	public boolean getSignedInGPGS() {
		Gdx.app.log(TAG, "getSignedInGPGS: " + signedIn);
		return signedIn;
	}

	@Override
	public void submitScoreGPGS(int score) {
		bestScore = Math.max(bestScore, score);
		Gdx.app.log(TAG, "submitScoreGPGS(" + score + ")");
	}

	@Override
	public void unlockAchievementGPGS(String string) {
		Gdx.app.log(TAG, "unlockAchievementGPGS(" + string + ")");
	}

	@Override
	public void getAchievementsGPGS() {
		Gdx.app.log(TAG, "getAchievementsGPGS");
	}

	@Override
	public void getLeaderboardGPGS() {
		Gdx.app.log(TAG, "getLeaderboardGPGS: best score " + bestScore);
	}

	@Override
	public void showAds(boolean show) {
		Gdx.app.log(TAG, "showAds(" + show + ")");
	}

	@Override
	public void setPremium(boolean bool) {
		Gdx.app.log(TAG, "setPremium(" + bool + "): no billing on the desktop, stays unpaid");
	}

	@Override
	public void checkPremium() {
		Gdx.app.log(TAG, "checkPremium: unpaid");
	}

	@Override
	public void rateApp() {
		Gdx.app.log(TAG, "rateApp");
	}
}
