package com.amazon.kfb.install.activityflows.pictormini.nfccheck

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.quarolor.android.safex.base.area.DescriptionArea

/** A block of a description area's body: a line of text or a list of action items. */
sealed class Description {
    class BodyRegular(val text: String) : Description()
    class ActionItems(val numbered: Boolean, val items: List<ActionItem>) : Description()
}

class ActionItem(val text: String)

class InfoAreaParagraphText(val text: String)

class InfoAreaParagraph(val content: List<InfoAreaParagraphText>)

class Paragraph(val paragraph: InfoAreaParagraph)

/** A description area whose body is the given blocks, followed by the info paragraphs. */
@Composable
fun DescriptionArea(
    testTag: String,
    title: @Composable () -> Unit,
    descriptions: @Composable () -> List<Description>,
    infoAreaMarkups: @Composable () -> List<Paragraph>,
) {
    val blocks = descriptions()
    val paragraphs = infoAreaMarkups()
    DescriptionArea(testTag, title = title, subText = {
        Column {
            blocks.forEach { block ->
                when (block) {
                    is Description.BodyRegular -> Text(block.text)
                    is Description.ActionItems -> block.items.forEachIndexed { index, item ->
                        Text(if (block.numbered) "${index + 1}. ${item.text}" else "\u2022 ${item.text}")
                    }
                }
            }
            paragraphs.forEach { paragraph -> Text(paragraph.paragraph.content.joinToString(" ") { it.text }) }
        }
    })
}
