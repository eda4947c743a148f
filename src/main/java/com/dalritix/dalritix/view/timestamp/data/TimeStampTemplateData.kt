/*
 * Holds one template choice with its thumbnail resource id and changeable selection and dark-mode
 * flags.
 */
package com.dalritix.dalritix.view.timestamp.data

data class TimeStampTemplateData(
  val templateType : TimeStampTemplateType,
  val thumbnailResourceId : Int,
  var isSelected : Boolean = false,
  var isDarkMode : Boolean = false
)
