package com.welletix.bahnbonus.ui.widget.textview
