/*
 * Checks what ApiService returns through RetrofitClient for category, goods, favourites and user
 * routes, blocking on the first emission of each call. A new service is built before each test.
 * The favourites test must delete before it lists. The error test compares statuses carried in the
 * response body with the error that RetrofitClient.request delivers.
 */
package com.qualarel.shoppingguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.qualarel.shoppingguide.model.GoodsBean;
import com.qualarel.shoppingguide.network.ApiService;
import com.qualarel.shoppingguide.network.RetrofitClient;
import com.qualarel.shoppingguide.page.index.category.bean.ResponseCategoryProNew;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

public class RetrofitClientTest extends ApiTestBase {

    private final Context context = RuntimeEnvironment.getApplication();
    private ApiService api;

    /**
     * Runs before each test, so no test reuses another test's service.
     */
    @Before
    public void createApi() {
        api = RetrofitClient.getApiService("http://mapi.guide.example/");
    }

    @Test
    public void categoryRequestAnswersTheDataFilesCategories() {
        ResponseCategoryProNew response = api.getCategoryProList(RetrofitClient.params(context, "list/cates")).blockingFirst();
        assertEquals(0, response.getStatus());
        // Index 2 is the last of the three categories, and its children need at least two entries
        // for get(1).
        assertEquals(3, response.getData().size());
        assertEquals("数码", response.getData().get(2).getName());
        assertEquals("充电器", response.getData().get(2).getChildren().get(1).getName());
    }

    @Test
    public void goodsAreFilteredByTheTagOrRoundAsked() {
        List<GoodsBean> tagged = api.getGoodsList(RetrofitClient.params(context, "goods/list", "tag", "today")).blockingFirst().getData();
        assertEquals(2, tagged.size());
        assertEquals("g4", tagged.get(1).getId());
        assertEquals(0, api.getGoodsList(RetrofitClient.params(context, "ddq/goods", "round", "r20")).blockingFirst().getData().size());
    }

    @Test
    public void favouritesDeleteRemovesTheItemFromTheNextList() {
        String token = "token-lily";
        // The data is the number of favourites removed, here both listed ids, so the list read
        // next holds two.
        assertEquals(2, (int) api.deleteCollect(RetrofitClient.params(context, "user/collect/delete", "token", token, "ids", "f2,f3")).blockingFirst().getData());
        List<GoodsBean> left = api.getGoodsList(RetrofitClient.params(context, "user/collect", "token", token)).blockingFirst().getData();
        assertEquals(2, left.size());
        assertEquals("f4", left.get(1).getId());
    }

    @Test
    public void withoutATokenOrForAnUnknownRouteTheAnswerIsAnError() {
        // The 401 comes back as an ordinary response carrying that status, so blockingFirst
        // returns rather than throws.
        assertEquals(401, api.getGoodsList(RetrofitClient.params(context, "user/collect", "token", "forged")).blockingFirst().getStatus());
        assertEquals(404, api.getNotice(RetrofitClient.params(context, "no/such/route")).blockingFirst().getStatus());
        final List<Throwable> errors = new ArrayList<Throwable>();
        RetrofitClient.request(api.getSignState(RetrofitClient.params(context, "user/sign")))
                .subscribe(signed -> fail("answered " + signed), errors::add);
        idle();
        // get(0) throws if no error has arrived by now, which is why idle() runs first.
        assertTrue(errors.get(0).getMessage().startsWith("status 401"));
    }
}
