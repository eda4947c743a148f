package ai.telnonix.moment.b

import java.util.LinkedList
import java.util.Queue

// Bounded queue that also counts how many queued items share each tag.
class TransactionQueue<T : Transaction> {
  var limit = 0
  private val queue: Queue<T> = LinkedList()
  private val counts = HashMap<String, Int>()

  fun add(transaction: T): Boolean {
    // Each add evicts one head item first; with limit 0 only the newest item stays.
    if (queue.size >= limit) evict()
    queue.add(transaction)
    val current = counts[transaction.tag()] ?: 0
    counts[transaction.tag()] = current + 1
    return true
  }

  private fun evict(): T? {
    val removed = queue.poll() ?: return null
    // Counts follow the queue; a tag leaves keys() once its count reaches zero.
    counts[removed.tag()]?.let {
      if (it == 1) {
        counts.remove(removed.tag())
      } else {
        counts[removed.tag()] = it - 1
      }
    }
    return removed
  }

  // Drops items from the head until one matches the predicate; the match stays queued.
  fun popUntil(predicate: (T) -> Boolean): T? {
    while (queue.isNotEmpty()) {
      val head = queue.peek() ?: break
      if (predicate(head)) return head
      evict()
    }
    return null
  }

  fun containsKey(tag: String) = counts.containsKey(tag)
  fun keys() = counts.keys
}
