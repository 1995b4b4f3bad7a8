package com.ixroto.base.app
