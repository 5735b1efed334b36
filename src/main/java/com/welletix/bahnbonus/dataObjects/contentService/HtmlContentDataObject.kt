package com.welletix.bahnbonus.dataObjects.contentService
