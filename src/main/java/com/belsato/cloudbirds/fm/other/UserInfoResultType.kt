/*
 * Gives Gson the generic GsonResultBean type with UserInfo data for parsing plain login replies.
 */
package com.belsato.cloudbirds.fm.other

import com.belsato.own.md.old.GsonResultBean
import com.belsato.own.md.old.UserInfo
import com.google.gson.reflect.TypeToken

internal class UserInfoResultType : TypeToken<GsonResultBean<UserInfo>>() {}
