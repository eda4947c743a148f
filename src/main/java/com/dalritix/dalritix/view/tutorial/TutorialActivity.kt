/*
 * Declares an empty TutorialActivity class with no supertype, members or body.
 */
package com.dalritix.dalritix.view.tutorial

class TutorialActivity
