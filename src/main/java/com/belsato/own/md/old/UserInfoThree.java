package com.belsato.own.md.old;

/**
 * The signed-in user as the older server gives it after a third-party (WeChat, Google, LINE)
 * sign-in or bind: as UserInfo, with the user name.
 */
public class UserInfoThree {
    public int id;
    public String email;
    public String phone;
    public String pwd;
    public String token;
    public String userType;
    public String username;
}
