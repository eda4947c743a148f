package com.dalritix.dalritix.v2.base
