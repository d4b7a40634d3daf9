/*
 * Declares the calls the shared game code can make into the host platform; GameScreen keeps the
 * single implementation in a static field.
 */
package com.selsania.linedodge;

public interface IActivityRequestHandler {
        public void startBuyEnergy(int amount);
        public void loginGPGS();
        public boolean getSignedInGPGS();
        public void submitScoreGPGS(int score);
        public void unlockAchievementGPGS(String string);
        public void getAchievementsGPGS();
        public void getLeaderboardGPGS();
        public void showAds(boolean show);
        public void setPremium(boolean bool);
        public void checkPremium();
        public void rateApp();
}
