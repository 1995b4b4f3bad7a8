/*
 * Gives Gson the full generic type, GsonResultBean with UserInfoThree data, for parsing Google
 * unbind replies.
 */
package com.belsato.cloudbirds.fm.other

import com.belsato.own.md.old.GsonResultBean
import com.belsato.own.md.old.UserInfoThree
import com.google.gson.reflect.TypeToken

internal class GoogleUnbindResultType : TypeToken<GsonResultBean<UserInfoThree>>() {}
