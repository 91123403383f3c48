package com.norleno.lisapp.lis;

/**
 * Every caller asks with method 1, a GET, which HttpHandler makes.
 */
public class ServiceHandler {

    public String makeServiceCall(String url, int method) {
        return new HttpHandler().makeServiceCall(url);
    }
}
