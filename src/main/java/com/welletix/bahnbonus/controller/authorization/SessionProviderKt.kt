package com.welletix.bahnbonus.controller.authorization
