package com.welletix.bahnbonus.uikit.kotlinExtensions
