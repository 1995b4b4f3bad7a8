/*
 * Captures the LinkedList-of-VerGBean type for Gson, which cannot recover generic element types
 * from a plain class.
 */
package com.belsato.cloudbirds.fm.camera

import com.belsato.own.md.old.VerGBean
import com.google.gson.reflect.TypeToken
import java.util.LinkedList

internal class VerGListTypeToken : TypeToken<LinkedList<VerGBean>>()
