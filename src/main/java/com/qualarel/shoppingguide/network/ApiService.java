package com.qualarel.shoppingguide.network;

import com.qualarel.shoppingguide.model.BaseResponse;
import com.qualarel.shoppingguide.model.GoodsBean;
import com.qualarel.shoppingguide.model.RushBuyRoundBean;
import com.qualarel.shoppingguide.model.TabItem;
import com.qualarel.shoppingguide.model.db.Goods_Search_Hot_New;
import com.qualarel.shoppingguide.page.index.category.bean.ResponseCategoryProNew;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * The API server's calls: each request names its route in the r parameter.
 */
public interface ApiService {

    @GET("api")
    Observable<ResponseCategoryProNew> getCategoryProList(@QueryMap Map<String, String> params);

    /** Home categories, nine navigation and tabs. */
    @GET("api")
    Observable<BaseResponse<List<TabItem>>> getTabList(@QueryMap Map<String, String> params);

    @GET("api")
    Observable<BaseResponse<List<Goods_Search_Hot_New>>> getHotSearchList(@QueryMap Map<String, String> params);

    @GET("api")
    Observable<BaseResponse<TabItem>> getFloatAd(@QueryMap Map<String, String> params);

    @GET("api")
    Observable<BaseResponse<String>> getNotice(@QueryMap Map<String, String> params);

    @GET("api")
    Observable<BaseResponse<Boolean>> getSignState(@QueryMap Map<String, String> params);

    @GET("api")
    Observable<BaseResponse<List<RushBuyRoundBean>>> getRushBuyRounds(@QueryMap Map<String, String> params);

    /** Goods of a tag, of a rush-buy round, or a user's favourites. */
    @GET("api")
    Observable<BaseResponse<List<GoodsBean>>> getGoodsList(@QueryMap Map<String, String> params);

    /** Deletes favourites; answers how many were deleted. */
    @GET("api")
    Observable<BaseResponse<Integer>> deleteCollect(@QueryMap Map<String, String> params);
}
