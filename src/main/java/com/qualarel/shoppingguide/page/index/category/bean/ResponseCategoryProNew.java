package com.qualarel.shoppingguide.page.index.category.bean;

import com.qualarel.shoppingguide.model.BaseResponse;

import java.util.List;

/**
 * The category tree answer.
 */
public class ResponseCategoryProNew extends BaseResponse<List<CategoryLevel1>> {
}
