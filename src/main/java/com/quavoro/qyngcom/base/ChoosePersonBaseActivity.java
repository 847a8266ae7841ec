package com.quavoro.qyngcom.base;

/**
 * Base of the screens that pick people or items from a sorted list; the entries it lists describe
 * themselves through SortModeInterface.
 */
public class ChoosePersonBaseActivity extends RootActivity {

    public interface SortModeInterface {
        String getName();

        String getUserId();

        String getPhone();

        String getPass();
    }
}
