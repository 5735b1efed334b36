package com.welletix.bahnbonus.ui.dashboard.greeting
