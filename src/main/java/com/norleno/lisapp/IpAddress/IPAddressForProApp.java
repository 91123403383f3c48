package com.norleno.lisapp.IpAddress;

/**
 * Where the lab's server and the SMS gateway are. Both are settings: the system properties
 * lis.server and lis.smsgateway, or an assignment before a screen opens. Each address ends with "/".
 */
public class IPAddressForProApp {

    public static String IpAddress = System.getProperty("lis.server", "http://127.0.0.1:8080/");

    public static String SmsGateway = System.getProperty("lis.smsgateway", IpAddress);
}
