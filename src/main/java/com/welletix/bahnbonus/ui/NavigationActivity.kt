package com.welletix.bahnbonus.ui

import androidx.appcompat.app.AppCompatActivity

class NavigationActivity : AppCompatActivity()
