package com.welletix.bahnbonus.ui.widget.button
