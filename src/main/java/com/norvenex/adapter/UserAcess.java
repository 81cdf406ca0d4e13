/*
 * Holds one user's login statistics as public fields with no behavior.
 */
package com.norvenex.adapter;

public class UserAcess{
    public long totalTime;
    public int  loginCount;
    public String date;
    public String firstLogin;
    public  String lastLogout;
    public String uname;
    public  String role;
}
