package com.ixroto.base.extra

import java.io.File

/**
 * Carries out the file a MediaStore insert writes to (set only before Android Q, where the path is
 * known).
 */
class OutputFileTaker(var file: File? = null)
