package com.belsato.own.md.old;

import java.io.Serializable;

/**
 * One event of the older news list (NewsAdapter, Opera.NewsAdd). Its readers read no field of it.
 */
public class EventBaseBean implements Serializable {
}
