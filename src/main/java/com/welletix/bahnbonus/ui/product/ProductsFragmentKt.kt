package com.welletix.bahnbonus.ui.product
