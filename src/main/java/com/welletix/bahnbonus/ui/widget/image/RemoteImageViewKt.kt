package com.welletix.bahnbonus.ui.widget.image
