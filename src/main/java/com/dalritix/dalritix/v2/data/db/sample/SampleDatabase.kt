/*
 * Declares an empty abstract class without Room annotations or any members.
 */
package com.dalritix.dalritix.v2.data.db.sample

abstract class SampleDatabase
