/*
 * Drives the favourites page through the CollectFragmentView widgets: init wires the clicks and
 * checkboxes, then loadData fetches the signed-in user's favourites from the user/collect route
 * and fills the shared GoodsListAdapter and the counts. The editMode flag, flipped by the manage
 * button, shows the selection rows and delete button and is pushed to the adapter. Deleting sends
 * the adapter's selected ids and, on success, leaves manage mode and reloads. Responses arrive on
 * the main thread through RetrofitClient.request, so the callbacks touch views directly.
 */
package com.qualarel.shoppingguide.page.favorite.presenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import com.dataoke.shoppingguide.app730805.R;
import com.qualarel.shoppingguide.model.GoodsBean;
import com.qualarel.shoppingguide.network.RetrofitClient;
import com.qualarel.shoppingguide.page.favorite.CollectFragmentView;
import com.qualarel.shoppingguide.page.personal.login.UserLoginActivity;
import com.qualarel.shoppingguide.ui.adapter.GoodsListAdapter;
import com.qualarel.shoppingguide.util.common.LogUtil;
import com.qualarel.shoppingguide.util.common.LoginUtil;

import java.util.List;

import io.reactivex.functions.Consumer;

/**
 * The signed-in user's favourites: the list with its all and invalid counts, and the manage mode that
 * selects favourites and deletes them on the server. Signed out, the not-login panel shows instead.
 */
public class CollectPresenterImpl implements CollectPresenter {

    private final CollectFragmentView view;
    private final GoodsListAdapter adapter = new GoodsListAdapter();
    /**
     * True while manage mode is on; only setEditMode changes it, keeping the label, rows and
     * adapter in step.
     */
    private boolean editMode;

    public CollectPresenterImpl(CollectFragmentView view) {
        this.view = view;
    }

    private Activity activity() {
        return view.getActivityContext();
    }

    @Override
    public void init() {
        view.getGoodsRecyclerView().setLayoutManager(new LinearLayoutManager(activity()));
        view.getGoodsRecyclerView().setAdapter(adapter);
        view.getNotLoginLayout().findViewById(R.id.btn_to_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity().startActivity(new Intent(activity(), UserLoginActivity.class));
            }
        });
        view.getErrorReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry after an error counts as a first load, so the loading panel shows again.
                loadData(70002);
            }
        });
        view.getCollectManageLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setEditMode(!editMode);
            }
        });
        view.getCollectAllCheckBox().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The two boxes call the same adapter method, with false for the all-favourites
                // box and true for the invalid one.
                adapter.select(isChecked, false);
            }
        });
        view.getInvalidCheckBox().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                adapter.select(isChecked, true);
            }
        });
        view.getCollectDeleteLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteSelected();
            }
        });
        // Runs last so the manage label, hidden rows and adapter start in the non-manage state
        // before any load.
        setEditMode(false);
    }

    private void setEditMode(boolean editMode) {
        this.editMode = editMode;
        view.getCollectManageText().setText(editMode ? "完成" : "管理");
        int shown = editMode ? View.VISIBLE : View.GONE;
        view.getAllCbxLayout().setVisibility(shown);
        view.getInvalidCbxLayout().setVisibility(shown);
        view.getCollectDeleteLayout().setVisibility(shown);
        // Both boxes are cleared on every switch; a box that was checked fires its listener, so
        // the adapter's selection is cleared too before it learns the new mode.
        view.getCollectAllCheckBox().setChecked(false);
        view.getInvalidCheckBox().setChecked(false);
        adapter.setEditMode(editMode);
    }

    @Override
    public void loadData(int loadType) {
        // Sign-in is checked on each load, so signing out between loads brings back the not-login
        // panel and skips the request.
        boolean login = LoginUtil.isLogin(activity());
        view.getNotLoginLayout().setVisibility(login ? View.GONE : View.VISIBLE);
        view.getSwipeLoadLayout().setVisibility(login ? View.VISIBLE : View.GONE);
        if (!login) {
            return;
        }
        if (loadType == 70002) {
            view.getLoadingMessageText().setText("正在加载...");
            view.getLoadingLayout().setVisibility(View.VISIBLE);
        }
        // A previous error panel is hidden before each attempt; only a failure shows it again.
        view.getErrorReloadLayout().setVisibility(View.GONE);
        RetrofitClient.request(RetrofitClient.getApiService().getGoodsList(
                RetrofitClient.params(activity(), "user/collect", "token", LoginUtil.getToken(activity()))))
                .subscribe(new Consumer<List<GoodsBean>>() {
                    @Override
                    public void accept(List<GoodsBean> goods) {
                        adapter.setData(goods);
                        // Counts invalid entries: with five favourites of which two are invalid,
                        // the texts read 5 and 2 and the invalid row shows; with none invalid that
                        // row is hidden.
                        int invalid = 0;
                        for (GoodsBean item : goods) {
                            invalid += item.isInvalid() ? 1 : 0;
                        }
                        view.getAllNumText().setText(String.valueOf(goods.size()));
                        view.getInvalidNumText().setText(String.valueOf(invalid));
                        view.getInvalidBaseLayout().setVisibility(invalid > 0 ? View.VISIBLE : View.GONE);
                        // Called on both success and failure so neither the loading panel nor the
                        // pull spinner stays on.
                        done();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtil.e("CollectPresenter-load-error-->" + throwable);
                        view.getErrorReloadLayout().setVisibility(View.VISIBLE);
                        done();
                    }
                });
    }

    private void done() {
        view.getLoadingLayout().setVisibility(View.GONE);
        view.getSwipeLoadLayout().setRefreshing(false);
    }

    private void deleteSelected() {
        // With nothing selected no request is sent.
        if (adapter.getSelectedIds().isEmpty()) {
            return;
        }
        // Ids go as one comma-joined value, so ids 12 and 15 become "12,15".
        RetrofitClient.request(RetrofitClient.getApiService().deleteCollect(RetrofitClient.params(activity(), "user/collect/delete",
                "token", LoginUtil.getToken(activity()), "ids", TextUtils.join(",", adapter.getSelectedIds()))))
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer deleted) {
                        setEditMode(false);
                        // The reload uses 70001, so the list refreshes without the loading panel.
                        loadData(70001);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // A failed delete is only logged; manage mode and the selection stay as
                        // they were.
                        LogUtil.e("CollectPresenter-delete-error-->" + throwable);
                    }
                });
    }
}
