package com.qualarel.shoppingguide.util.intent;

import android.app.Activity;
import android.content.Intent;

import com.qualarel.shoppingguide.model.db.Goods_Search_Hot_New;
import com.qualarel.shoppingguide.page.search.SearchActivity;

/**
 * Opens the search screen from a source, with the event route that led there and the hot word shown.
 */
public class SearchNavigator {

    public static void toSearch(Activity activity, String from, String eventRoute, Goods_Search_Hot_New hotWord) {
        Intent intent = new Intent(activity, SearchActivity.class);
        intent.putExtra("intent_search_from", from);
        intent.putExtra("intent_event_route", eventRoute);
        intent.putExtra("intent_search_word", hotWord == null ? null : hotWord.getName());
        activity.startActivity(intent);
    }
}
