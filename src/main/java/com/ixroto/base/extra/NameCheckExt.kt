package com.ixroto.base.extra

/**
 * True when a device name holds a space or a punctuation/symbol character; letters of any script,
 * digits, "_" and "-" are allowed.
 */
fun String.isHaveSpecialChar(): Boolean =
    any { it.isWhitespace() || (!it.isLetterOrDigit() && it != '_' && it != '-' && !Character.isSurrogate(it)) }

/**
 * True when the text holds an emoji: a character outside the basic plane, or one of the symbol and
 * dingbat blocks emoji come from.
 */
fun String.isHaveEmojiChar(): Boolean {
    var i = 0
    while (i < length) {
        val cp = codePointAt(i)
        if (cp > 0xFFFF || cp in 0x2600..0x27BF || cp in 0x2B00..0x2BFF || cp in 0xFE00..0xFE0F) return true
        i += Character.charCount(cp)
    }
    return false
}
