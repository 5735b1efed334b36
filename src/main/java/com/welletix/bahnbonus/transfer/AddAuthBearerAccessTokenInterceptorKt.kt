package com.welletix.bahnbonus.transfer
