package com.welletix.bahnbonus.ui.account.onboarding
