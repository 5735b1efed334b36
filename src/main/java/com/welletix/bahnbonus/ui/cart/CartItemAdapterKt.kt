package com.welletix.bahnbonus.ui.cart
