package com.jaltevo.app.main

import androidx.fragment.app.Fragment

/**
 * Abstract base with no members; subclasses get only plain Fragment behaviour.
 */
abstract class DeepFragment : Fragment()
