package cn.trinea.android.developertools.app;

import android.graphics.drawable.Drawable;

import cn.trinea.android.lib.multitype.Item;

import java.util.List;

/**
 * The app info screen and the presenter that reads the app's details for it.
 */
public interface AppInfoContract {

    interface View2 {

        void showItems(List<Item> items);

        void showIcon(Drawable drawable);

        void showTitle(CharSequence appName);
    }

    interface Presenter {

        void start();
    }
}
