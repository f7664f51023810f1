package com.qualarel.shoppingguide.common.status;

/**
 * The home page's state: "-1" once its view is gone.
 */
public class HomeStatusHolder {

    private static String status = "-1";

    public static String getStatus() {
        return status;
    }

    public static void setStatus(String status) {
        HomeStatusHolder.status = status;
    }
}
