/*
 * Ties the record adapter's view and model sides to BaseAdapterContract2, with records as items.
 */
package com.dalritix.dalritix.view.runningCrew.main.record.adapter

import com.dalritix.dalritix.base.BaseAdapterContract2
import com.dalritix.util.network.model.RunningMyRecord

interface RunningRecordAdapterContract {

    interface View : BaseAdapterContract2.View {
    }

    interface Model : BaseAdapterContract2.Model<RunningMyRecord.Record> {
    }
}
