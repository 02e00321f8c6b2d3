package cn.trinea.android.lib.biz.alliance.alliances;

import android.content.Intent;

import cn.trinea.android.lib.biz.alliance.model.AlliancesResponse;

/**
 * The useful-apps screen and the presenter that loads its list.
 */
public interface AllianceContract {

    interface AllianceView {

        /**
         * Shows a tip in place of the list; a tap on it starts the intent, when there is one.
         */
        void showTipText(String tip, Intent intent);

        void showTipRes(int tipId, Intent intent);

        void showAlliances(AlliancesResponse allianceData);
    }

    interface Presenter {

        void loadData();

        /**
         * The view is on screen: results go to it, and a loaded list is checked again against
         * the installed apps.
         */
        void subscribe();

        /**
         * The view is off screen: results wait until it subscribes again.
         */
        void unsubscribe();
    }
}
