/*
 * Declares an activity that adds nothing to AppCompatActivity's behavior.
 */
package com.amazon.kfb.install.debugmenu

import androidx.appcompat.app.AppCompatActivity

class DebugMenuActivity : AppCompatActivity()
