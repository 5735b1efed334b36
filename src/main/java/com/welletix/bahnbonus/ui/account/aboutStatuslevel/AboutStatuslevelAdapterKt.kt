package com.welletix.bahnbonus.ui.account.aboutStatuslevel
