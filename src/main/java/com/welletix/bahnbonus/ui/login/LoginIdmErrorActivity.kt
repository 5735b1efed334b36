/*
 * Shows a login error screen inflated through view binding; the empty onBackPressed override never
 * calls the default, so pressing back does not close the screen.
 */
package com.welletix.bahnbonus.ui.login

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.welletix.bahnbonus.databinding.ActivityLoginErrorIdmBinding

class LoginIdmErrorActivity : AppCompatActivity() {


    private lateinit var viewBinding: ActivityLoginErrorIdmBinding

    override fun onBackPressed() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

            viewBinding = ActivityLoginErrorIdmBinding.inflate(layoutInflater)
            setContentView(viewBinding.root)

    }

}
